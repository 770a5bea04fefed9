/*
 * Adds key-scoped flags to SketchImage that record whether an image was displayed and whether it
 * is waiting for use.
 */
package sketch.image;

public interface ImageDisplayState extends SketchImage {

    /**
     * 是否已经展示给用户了
     */
    void setIsDisplayed(String key, boolean displayed);

    /**
     * 是否已经提交执行跟用户碰面的任务了
     */
    void setIsWaitingUse(String key, boolean waitingUse);
}
