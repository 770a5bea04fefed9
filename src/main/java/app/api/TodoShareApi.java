package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.todo.TodoTask;

import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface TodoShareApi {
    /**
     * The share id is a long placed in the path, under the v2 API.
     */
    @POST("/v2/api/todo_task_shares/{share_id}/accept")
    Object acceptTodoShare(@Path("share_id") long shareId, Continuation<? super BaseResp<TodoTask>> continuation);
}
