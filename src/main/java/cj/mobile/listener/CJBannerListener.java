package cj.mobile.listener;

public interface CJBannerListener {
    void onShow();

    void onClick();

    void onClose();
}
