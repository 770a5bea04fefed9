package listcontract;

/**
 * 通知子页面
 */
public interface Notifier {

    default void notifyChildPages() {
    }
}
