package cc;

/**
 * 列表项操作的提示，由所在页面弹出
 */
public interface ItemActions {

    void showToast(String message);

    /** message 为 null 时不提示，返回是否提示了 */
    boolean showToastIfNotNull(String message);
}
