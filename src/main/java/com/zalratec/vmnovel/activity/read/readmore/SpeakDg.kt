/*
 * Shows a bottom-anchored dialog for read-aloud controls: speed stepping, voice choice, stopping
 * playback and a sleep timer. Speed and voice are written straight to PrefsManager, and the host
 * learns of each change through SpeakListener callbacks. The timer works by registering a
 * SpeakReceiver for the system minute tick. Each tick updates the clock label, and the receiver
 * unregisters itself when it runs out. Any dismissal of the dialog unregisters the receiver, so
 * the countdown only runs while the dialog exists and is not dismissed.
 */
package com.zalratec.vmnovel.activity.read.readmore

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.adapter.SpeakTimeAdapter
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The context must be an Activity, because init casts it. A positive leftSpeakingTime resumes a
 * countdown as soon as the dialog is constructed.
 */
class SpeakDg(context: Context, leftSpeakingTime: Int) : Dialog(context), DialogInterface.OnDismissListener {

    interface SpeakListener {
        fun onSpeedChanged()
        fun onVoiceChanged()
        fun onTimeSelected(duration: Int)
        fun onCloseSpeak()
        fun onDismiss()
    }

    var activity: Activity
    var speedDownLayout: LinearLayout? = null
    var speedUpLayout: LinearLayout? = null
    var currentSpeedText: TextView? = null
    var voiceSelectedText: TextView? = null
    var voiceTypeLayout: LinearLayout? = null
    var speakTimeRecycler: RecyclerView? = null
    var clockView: View? = null
    var clockText: TextView? = null
    var closeSpeakView: View? = null
    var adapter: SpeakTimeAdapter? = null
    var voiceManView: View? = null
    var voiceWomanView: View? = null
    var voiceGirlView: View? = null
    var listener: SpeakListener? = null

    /**
     * Non-null only while a countdown is active; startCountdown and unregisterReceiver keep at
     * most one registered at a time.
     */
    var receiver: SpeakReceiver? = null

    init {
        // Throws ClassCastException if the dialog is built from a non-Activity context.
        this.activity = context as Activity
        // Runs before onCreate, so clockText is still null and the label update does nothing here;
        // onCreate later redraws it from receiver.minutesLeft.
        startCountdown(leftSpeakingTime)
    }

    private fun updateVoiceName() {
        // Only the codes "0", "4" and "3" are mapped; any other stored value leaves the label as
        // the layout defines it.
        when (PrefsManager.getSpeakVoiceName()) {
            "0" -> {
                voiceSelectedText?.text = "情感女声"
            }
            "4" -> {
                voiceSelectedText?.text = "萝莉音"
            }
            "3" -> {
                voiceSelectedText?.text = "情感男声"
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_speak_read)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.attributes?.dimAmount = 0f
        // Reassigning the attributes object is what makes the window apply the changed dimAmount.
        window.attributes = window.attributes
        speedDownLayout = findViewById(com.tool.biqudaogexs.R.id.ll_speed_down)
        speedDownLayout?.setOnClickListener {
            val speed=PrefsManager.getSpeakSpeed()
            // Speed is kept within 1..10: at 1 a toast is shown and nothing is saved, while at 5
            // the value becomes 4 and the host is told to re-apply it.
            if (speed<=1){
                ToastUtils.showSingleToast("已经到了最慢速度了！")
            }else{
                val newSpeed=speed-1
                PrefsManager.setSpeakSpeed(newSpeed)
                currentSpeedText?.text="当前速度:$newSpeed"
                listener?.onSpeedChanged()
            }
        }



        speedUpLayout = findViewById(com.tool.biqudaogexs.R.id.ll_speed_up)
        currentSpeedText = findViewById(com.tool.biqudaogexs.R.id.tv_current_speed)
        currentSpeedText?.text = "当前速度:${PrefsManager.getSpeakSpeed()}"

        speedUpLayout?.setOnClickListener {
            val speed=PrefsManager.getSpeakSpeed()
            if (speed>=10){
                ToastUtils.showSingleToast("已经到了最快速度了！")
            }else{
                val newSpeed=speed+1
                PrefsManager.setSpeakSpeed(newSpeed)
                currentSpeedText?.text="当前速度:$newSpeed"
                listener?.onSpeedChanged()
            }
        }

        voiceTypeLayout = findViewById(R.id.rl_voice_type)
        voiceSelectedText = findViewById(R.id.tv_voice_selected)
        voiceManView=findViewById(com.tool.biqudaogexs.R.id.voice_man)
        voiceWomanView=findViewById(com.tool.biqudaogexs.R.id.voice_name_woman)
        voiceGirlView=findViewById(com.tool.biqudaogexs.R.id.voice_girl)
        updateVoiceName()

        // The voice panel and the time panel toggle as a pair, so opening one always hides the
        // other; speakTimeRecycler is looked up further down but is set by the time any click
        // arrives.
        voiceSelectedText?.setOnClickListener {
            if (speakTimeRecycler?.isShown==true){
                speakTimeRecycler?.visibility=View.GONE
            }
            if (voiceTypeLayout?.isShown==true){
                voiceTypeLayout?.visibility=View.GONE
            }else{
                voiceTypeLayout?.visibility=View.VISIBLE
            }
        }
        // Saving a voice also dismisses the dialog, which through onDismiss stops any running
        // sleep countdown.
        voiceManView?.setOnClickListener {
            PrefsManager.setSpeakVoiceName("3")
            listener?.onVoiceChanged()
            dismiss()
        }
        voiceWomanView?.setOnClickListener {
            PrefsManager.setSpeakVoiceName("0")
            listener?.onVoiceChanged()
            dismiss()
        }
        voiceGirlView?.setOnClickListener {
            PrefsManager.setSpeakVoiceName("4")
            listener?.onVoiceChanged()
            dismiss()
        }

        closeSpeakView = findViewById(R.id.view_close_speak)
        closeSpeakView?.setOnClickListener {
            listener?.onCloseSpeak()
            dismiss()
        }

        clockView = findViewById(R.id.view_clock)
        clockText = findViewById(com.tool.biqudaogexs.R.id.tv_clock)
        // Shows the minutes left from a countdown started in init, or -1 to fall back to the plain
        // label when none is running.
        updateClockText(receiver?.minutesLeft ?: -1)
        clockView?.setOnClickListener {
            if (voiceTypeLayout?.isShown==true){
                voiceTypeLayout?.visibility=View.GONE
            }
            if (speakTimeRecycler?.isShown==true){
                speakTimeRecycler?.visibility=View.GONE
            }else{
                speakTimeRecycler?.visibility=View.VISIBLE
            }
        }

        speakTimeRecycler = findViewById(R.id.rc_speaktime)

        adapter = SpeakTimeAdapter(activity)
        // Choosing a duration replaces any running countdown with a new one before notifying the
        // host.
        adapter?.setOnItemClickListener { duration ->
            startCountdown(duration)
            listener?.onTimeSelected(duration)
        }
        speakTimeRecycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        speakTimeRecycler?.adapter = adapter
        speakTimeRecycler?.addItemDecoration(SpeakItemDecoration())
        // Durations are in minutes and are passed unchanged to startCountdown.
        adapter?.setData(listOf(10, 15, 20, 25, 30, 60))
        // Registering itself here is what routes every dismissal into onDismiss, where the
        // receiver is cleaned up.
        setOnDismissListener(this)
    }

    /**
     * Unregisters first so no tick can update a dismissed dialog, then lets the host react.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        unregisterReceiver()
        listener?.onDismiss()
    }

    fun setSpeakListener(listener: SpeakListener?) {
        this.listener = listener
    }

    /**
     * Minutes are padded into the second field: 5 gives "00:05" and 60 gives "00:60". Zero or
     * negative values restore the "定时" label.
     */
    fun updateClockText(minutesLeft: Int) {
        if (minutesLeft > 0) {
            clockText?.text = "00:" + String.format("%02d", minutesLeft)
        } else {
            clockText?.text = "定时"
        }
    }

    /**
     * Always drops the previous receiver first, so a zero or negative value simply cancels the
     * timer and resets the label.
     */
    fun startCountdown(minusLeft: Int) {
        unregisterReceiver()
        if (minusLeft > 0) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_TIME_TICK)
            receiver = SpeakReceiver(minusLeft)
            context.registerReceiver(receiver, filter)
        }
        updateClockText(minusLeft)
    }

    /**
     * Exceptions from unregistering, such as a receiver that is not registered, are ignored, and
     * the field is cleared either way.
     */
    private fun unregisterReceiver() {
        if (receiver!=null) {
            try {
                activity.unregisterReceiver(receiver)
            } catch (e: Exception) {
            }
            receiver = null
        }
    }

    // 每分钟收到一次系统时间广播，剩余分钟减一，到时停止
    inner class SpeakReceiver(var minutesLeft: Int) : BroadcastReceiver() {
        /**
         * Starting with 10, the tenth tick takes minutesLeft to 0, unregisters the receiver and
         * shows the label again. The first tick comes at the next minute boundary, so it can
         * arrive less than a full minute after the timer starts.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_TIME_TICK == intent.action) {
                minutesLeft--
                if (minutesLeft <= 0) {
                    unregisterReceiver()
                }
                updateClockText(minutesLeft)
            }
        }
    }
}
