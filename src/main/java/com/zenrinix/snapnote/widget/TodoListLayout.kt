package com.zenrinix.snapnote.widget

data class TodoListLayout(
    val visibleCount: Int,
    val hiddenCount: Int
) {
    companion object {
        /**
         * Negative counts clamp to 0. For example, resolve(3, 8) gives 3 visible and 5 hidden.
         */
        fun resolve(itemCount: Int, totalCount: Int): TodoListLayout {
            val safeItemCount = maxOf(0, itemCount)
            return TodoListLayout(
                visibleCount = safeItemCount,
                hiddenCount = maxOf(0, totalCount - safeItemCount)
            )
        }
    }
}
