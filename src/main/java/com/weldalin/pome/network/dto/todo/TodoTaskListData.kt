package com.weldalin.pome.network.dto.todo

import com.google.gson.annotations.SerializedName
import com.weldalin.pome.network.dto.common.MetaData
import java.io.Serializable

data class TodoTaskListData(
    @SerializedName("todo_tasks")
    val todoTasks: List<TodoTask> = arrayListOf(),
    val metadata: MetaData? = null
) : Serializable
