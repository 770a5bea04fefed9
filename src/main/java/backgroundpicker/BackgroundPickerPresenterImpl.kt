package backgroundpicker

/** The presenter TordaTorDialog creates. */
class BackgroundPickerPresenterImpl : BackgroundPickerPresenter()
