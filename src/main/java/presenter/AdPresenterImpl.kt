package presenter

class AdPresenterImpl : AdPresenter()
