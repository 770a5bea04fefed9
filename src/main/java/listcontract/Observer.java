package listcontract;

/**
 * 登录状态变化
 */
public interface Observer {

    default void onLoginChanged() {
    }
}
