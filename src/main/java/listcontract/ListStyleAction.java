package listcontract;

/**
 * 列表样式（列表/卡片）切换后通知页面
 */
public interface ListStyleAction {

    default void refreshListStyle() {
    }
}
