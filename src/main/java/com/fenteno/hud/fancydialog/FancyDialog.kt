package com.fenteno.hud.fancydialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.hud.speedometer.R
import com.fenteno.hud.databinding.FlexboxBaseBinding
import com.fenteno.hud.fancydialog.components.FancyDialogComponent
import com.fenteno.hud.fancydialog.viewmodels.FancyDialogViewModel
import com.fenteno.hud.utils.rx.plusAssign
import io.reactivex.disposables.CompositeDisposable

class FancyDialog(context: Context, private val component: FancyDialogComponent) :
    AppCompatDialog(context) {

  private lateinit var fancyDialogViewModel: FancyDialogViewModel
  private lateinit var binding: FlexboxBaseBinding
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setCancelable(true)
    setCanceledOnTouchOutside(true)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Must run before setContentView below; Android throws once content has been added.
    window?.requestFeature(Window.FEATURE_NO_TITLE)

    fancyDialogViewModel = FancyDialogViewModel(component)
    binding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.fancy_dialog, null, false)
    binding.setActionModel(fancyDialogViewModel)

    setContentView(binding.root)

    // Cancel means a back press or an outside touch, not a button; without a callback the dialog
    // just closes.
    component.cancelCallback?.let {
      setOnCancelListener(CancelListener(it, this))
    }
  }

  override fun onStart() {
    super.onStart()
    // Emits only when a button without its own callback is pressed. Subscribed on each start,
    // because onStop clears it and a dialog shown again does not run onCreate again.
    disposables += fancyDialogViewModel.dismissDialog
        .subscribe { dismiss() }
  }

  override fun onStop() {
    super.onStop()
    // clear() disposes the subscription but, unlike dispose(), leaves the container usable.
    disposables.clear()
  }

  fun interface CancelCallback {
    /**
     * Called when the user cancels a [FancyDialog]
     *
     * @param dialog The dialog that was canceled
     */
    fun onCancel(dialog: FancyDialog)
  }

  fun interface ButtonCallback {
    /**
     * Called when a button is clicked in a [FancyDialog]
     */
    fun onClick()
  }

  /**
   * Hands the callback this FancyDialog rather than the bare DialogInterface.
   */
  private class CancelListener(
    private val cancelCallback: CancelCallback,
    private val dialog: FancyDialog
  ) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
      cancelCallback.onCancel(dialog)
    }
  }
}
