/*
 * Holder around a bare View, used for view types with no delegate.
 */
package com.weldalin.pome.chat.base.multi_adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
