package message

/**
 * A list view whose current items a presenter diffs against.
 */
interface DiffListView {
    fun getItems(): List<Any>
}
