package setting

class SettingPresenterImpl : SettingPresenter()
