package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.todo.TodoTask;

import ij.o;
import ij.s_2;

import kotlin.coroutines.Continuation;

public interface TodoShareApi {
    /**
     * The share id is a long placed in the path, under the v2 API.
     */
    @o("/v2/api/todo_task_shares/{share_id}/accept")
    Object acceptTodoShare(@s_2("share_id") long shareId, Continuation<? super BaseResp<TodoTask>> continuation);
}
