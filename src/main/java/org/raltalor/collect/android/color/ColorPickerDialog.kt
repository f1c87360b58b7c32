/*
 * Builds an AlertDialog whose view is a flow of round swatches, one per colour in the arguments,
 * with the swatch equal to the selected colour marked. A swatch click calls onColorSelected, which
 * posts the colour to the shared companion LiveData and dismisses the dialog. The arguments must
 * come from newInstance, because requireArguments throws otherwise.
 */
package org.raltalor.collect.android.color

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import org.raltalor.collect.android.views.FlowLayout

/**
 * Picks a colour from a palette; the choice is published through onColorChangeLiveData.
 */
class ColorPickerDialog : DialogFragment(), ColorPickerSwatch.OnColorSelectedListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // A missing array gives an empty palette rather than a crash.
        val colors = requireArguments().getIntArray(KEY_COLORS) ?: IntArray(0)
        // getInt returns 0 when the key is absent, so a palette colour with value 0 would then
        // show as selected.
        val selectedColor = requireArguments().getInt(KEY_SELECTED_COLOR)
        val density = resources.displayMetrics.density
        // Example: at density 2, swatches are 96 px square, with 12 px margins and 36 px palette
        // padding.
        val size = (48 * density).toInt()
        val margin = (6 * density).toInt()

        val palette = FlowLayout(context)
        palette.setPadding(margin * 3, margin * 3, margin * 3, margin * 3)
        colors.forEach { color ->
            val params = ViewGroup.MarginLayoutParams(size, size)
            params.setMargins(margin, margin, margin, margin)
            // Every swatch equal to selectedColor is checked, so duplicate colours both show a
            // ring.
            palette.addView(ColorPickerSwatch(context, color, color == selectedColor, this), params)
        }
        return AlertDialog.Builder(context).setView(palette).create()
    }

    override fun onColorSelected(color: Int) {
        onColorChangeLiveData.value = color
        dismiss()
    }

    companion object {
        private const val KEY_COLORS = "colors"
        private const val KEY_SELECTED_COLOR = "selectedColor"

        /**
         * The colour just picked; an observer is told only of picks made while it observes.
         */
        val onColorChangeLiveData: MutableLiveData<Int> = object : MutableLiveData<Int>() {
            // Set by setValue and cleared by the first wrapped observer that delivers the value,
            // so each pick is handed out once.
            private val pending = AtomicBoolean(false)

            override fun observe(owner: LifecycleOwner, observer: Observer<in Int>) {
                // LiveData replays the last value to a new or reactivated observer; the flag drops
                // that replay once the value has been delivered. With several observers, only the
                // first to run receives the colour.
                super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
            }

            // As with any LiveData, setValue must run on the main thread.
            override fun setValue(value: Int?) {
                pending.set(true)
                super.setValue(value)
            }
        }

        fun newInstance(colors: IntArray, selectedColor: Int): ColorPickerDialog {
            return ColorPickerDialog().apply {
                arguments = Bundle().apply {
                    putIntArray(KEY_COLORS, colors)
                    putInt(KEY_SELECTED_COLOR, selectedColor)
                }
            }
        }
    }
}
