/*
 * Callbacks a tag screen implements to receive list results and the outcome of removing a tag.
 */
package app.presenter2;

import app.lifecycle3.AdHost;

import com.weldalin.pome.data.dto.TagDto;

import java.util.List;

public interface TagView extends AdHost {

    /**标签列表结果回调*/
    void getList(String keyword, List<TagDto> list, String error);

    /**删除标签回调*/
    void remove(TagDto tagDto, String errorMessage);
}
