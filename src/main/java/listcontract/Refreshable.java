package listcontract;

/**
 * 可刷新的页面
 */
public interface Refreshable {

    void onRefresh();
}
