package format;

/**
 * 字符串格式转换
 */
public interface Formatter {
    /**
     * 字符串格式转换
     * @param object 操作值
     * @return string
     */
    String format(Object object);
}
