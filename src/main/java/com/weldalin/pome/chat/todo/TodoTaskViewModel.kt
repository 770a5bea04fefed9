package com.weldalin.pome.chat.todo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.todo.TodoTask
import network.error.ApiResult
import kotlinx.coroutines.launch

/**
 * 接收分享的待办。
 */
class TodoTaskViewModel : ViewModel() {

    fun acceptTodoTaskShare(shareId: Long, callback: (data: TodoTask?, msg: String?, code: Int) -> Unit) {
        viewModelScope.launch{
            // Success gives code 0 and no message; Failure passes the server message and code;
            // Error gives the throwable's message and -1.
            when(val result =  ApiClient.executeAndLog { it.todoShareApi.acceptTodoShare(shareId) }){
                is ApiResult.Success -> {
                    callback(result.data, null, 0)
                }
                is ApiResult.Failure -> {
                    callback(null, result.message, result.code)
                }
                is ApiResult.Error -> {
                    callback(null, result.throwable.message, -1)
                }
            }
        }
    }
}
