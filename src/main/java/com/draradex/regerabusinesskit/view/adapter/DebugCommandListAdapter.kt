/*
 * Shows the debug command log. Each row binds a DebugCommand, whether it was sent, and a maximum
 * reply width derived from the screen width. Both copy icons put the command text on the clipboard
 * and confirm with a toast. A null listener is passed to the base, so rows have no click action.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.draradex.commonutil.viewutil.ToastUtil
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterDebugCommandListBinding
import com.draradex.regerakit.entity.DebugCommand

class DebugCommandListAdapter: AbsBaseListAdapter<DebugCommand, RegerakitAdapterDebugCommandListBinding>(null) {

    override fun layoutId() = R.layout.regerakit_adapter_debug_command_list

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = currentData(position)
        holder.binding.isSend = bean.isSend
        holder.binding.bean = bean
        // Recomputed on every bind from the current display width.
        holder.binding.replyMaxWidth = getReplyViewMaxWidth()

        holder.binding.ivCopySend.setOnClickListener { copy(bean) }
        // Both icons copy the same command field, whether the row was sent or received.
        holder.binding.ivCopyReply.setOnClickListener { copy(bean) }

        super.onBindViewHolder(holder, position)
    }

    private fun getReplyViewMaxWidth(): Int {
        // 屏幕宽度减去复制按钮所占的像素数
        return context.resources.displayMetrics.widthPixels - 180
    }

    private fun copy(debugCommand: DebugCommand) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip holds plain text with a null label.
        manager.setPrimaryClip(ClipData.newPlainText(null, debugCommand.command))
        ToastUtil.showShort(context, context.getString(R.string.regerakit_toast_copy_success))
    }

}
