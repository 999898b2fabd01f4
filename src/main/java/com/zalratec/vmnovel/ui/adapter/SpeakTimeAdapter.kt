/*
 * Lists reading-timer choices as centred text rows built in code, one per minute count given to
 * setData; a tap hands that count to the listener from setOnItemClickListener. setData replaces
 * the whole list and redraws every row, and the listener can be set before or after the data,
 * since each click reads it when it happens.
 */
package com.zalratec.vmnovel.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * 朗读定时选项，每项一个时长(分钟)
 */
class SpeakTimeAdapter(private val activity: Activity) : RecyclerView.Adapter<SpeakTimeAdapter.TimeHolder>() {
    private val data = ArrayList<Int>()
    private var listener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setData(list: List<Int>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeHolder {
        val textView = TextView(activity)
        // 10dp in pixels for this screen; the sides get all of it and top and bottom half, e.g.
        // 30px and 15px at density 3.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, activity.resources.displayMetrics).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setTextColor(Color.parseColor("#333333"))
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return TimeHolder(textView)
    }

    override fun onBindViewHolder(holder: TimeHolder, position: Int) {
        val minutes = data[position]
        holder.textView.text = "${minutes}分钟"
        // The click keeps this row's minutes from bind time, and a recycled view gets a new
        // listener on each bind.
        holder.textView.setOnClickListener { listener?.invoke(minutes) }
    }

    override fun getItemCount(): Int = data.size

    class TimeHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
