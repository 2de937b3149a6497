/*
 * Draws a swipe-left delete hint under a RecyclerView row: a colored strip that grows with the
 * swipe distance and a right-aligned localized label. It then lets the base class move the row.
 * Subclasses still decide what a completed swipe does.
 */
package com.sellalin.jmsenduserapp.settings.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextPaint

import com.sellalin.jmsenduserapp.R
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.common.whitelabel.model.style.WLFonts

/**
 * Zero drag flags turn off dragging, and only left swipes are reported.
 */
abstract class SwipeToDeleteCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable()

    override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas?, recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        background.color = WLColors.Type.error.get()
        // dX is negative while swiping left, so with right 1080 and dX -300 the strip spans 780 to
        // 1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = recyclerView?.context?.resources?.getDimensionPixelSize(R.dimen.text_size_medium)?.toFloat() ?: 0f
        textPaint.color = WLColors.Type.light.get()
        textPaint.typeface = WLFonts.Type.regular.typeface

        val text = JWLocalizer.get(R.string.user_creditCard_delete, recyclerView?.context)
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        // This baseline centers the text vertically: top 100, item height 200 and text height 40
        // give 100 + 80 + 40 = 220.
        val textYOffset = itemView.top + (itemHeight - textHeight)/2 + textHeight
        val textXOffset = itemView.right - textWidth - (recyclerView?.context?.resources?.getDimensionPixelSize(R.dimen.margin_double) ?: 0)

        c?.drawText(text, 0, text.length, textXOffset.toFloat(), textYOffset.toFloat(), textPaint)
        // Calling super last moves the row over the strip that has already been drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
