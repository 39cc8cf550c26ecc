/*
 * Shows the stored push message as a full-screen, non-cancelable dialog, filling the title, text,
 * optional image and optional action button from PushPreferences. Either button clears the stored
 * message and dismisses the dialog; the action button first opens its URL if one is stored.
 */
package com.cydavo.johannes.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.cydavo.johannes.main.R
import com.cydavo.johannes.main.databinding.DialogPushBinding
import com.squareup.picasso.Picasso

class PushDialog(context: Context) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside taps cannot close the dialog, so the stored data is cleared
        // only through one of the two buttons.
        setCancelable(false)

        val pushPreferences = PushPreferences.getInstance(context)
        val binding = DialogPushBinding.inflate(LayoutInflater.from(context))

        binding.title.text = pushPreferences.pushTitle.orEmpty()
        binding.text.text = pushPreferences.pushText.orEmpty()
        // Any non-null title, even an empty one, shows the button.
        binding.actionButton.visibility = pushPreferences.pushActionButtonTitle?.let { View.VISIBLE } ?: View.GONE
        binding.actionButton.text = pushPreferences.pushActionButtonTitle.orEmpty()

        if (!pushPreferences.pushImageUrl.isNullOrBlank()) {
            Picasso.get()
                    .load(pushPreferences.pushImageUrl)
                    .placeholder(R.drawable.progress_animation)
                    .into(binding.image)
        }

        binding.actionButton.setOnClickListener {
            // The URL is opened as ACTION_VIEW before clearing, because clear() removes it.
            pushPreferences.pushActionButtonUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            pushPreferences.clear()
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            pushPreferences.clear()
            dismiss()
        }

        setContentView(binding.root)
    }

    fun onResume() {
        // Stretches the dialog window to fill the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
