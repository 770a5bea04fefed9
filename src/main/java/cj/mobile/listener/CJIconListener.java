package cj.mobile.listener;

public interface CJIconListener {
    void onShow();

    void onClick();

    void onClose();
}
