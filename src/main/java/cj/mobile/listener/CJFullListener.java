package cj.mobile.listener;

public interface CJFullListener {
    void onShow();

    void onClick();

    void onClose();

    void onVideoEnd();
}
