/*
 * Builds a vertical, horizontally centred layout in code with three children: the passenger's
 * name, a text block with one line per flight segment, and the barcode image. setBoardingPass
 * fills all three from a BoardingPass plus a gate and terminal that the caller supplies.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import boardingpass.BoardingPass

/**
 * One boarding pass: the passenger, each flight with gate and terminal, and the pass's barcode image.
 */
class BoardingPassView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val passenger = TextView(context)
    private val flights = TextView(context)
    private val barcode = ImageView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(passenger)
        addView(flights)
        // Height 0 with weight 1 gives the barcode all the vertical space left after the two text
        // views.
        addView(barcode, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setBoardingPass(boardingPass: BoardingPass, departureGate: String?, departureTerminal: String?) {
        passenger.text = listOfNotNull(boardingPass.firstName, boardingPass.lastName).joinToString(" ")
        // Within a line, fields are separated by two spaces. A null seat, terminal or gate is left
        // out, and a missing code or number becomes empty. The same terminal and gate are appended
        // to every segment's line.
        flights.text = boardingPass.segments.orEmpty().joinToString("\n") { segment ->
            listOfNotNull(
                "${segment.airlineCode.orEmpty()} ${segment.flightNumber.orEmpty()}",
                "${segment.departureAirportCode.orEmpty()} - ${segment.arrivalAirportCode.orEmpty()}",
                segment.seatNumber,
                departureTerminal,
                departureGate,
            ).joinToString("  ")
        }
        // When imageData is null, the barcode keeps whatever image it already had. When the bytes
        // can't be decoded, decodeByteArray returns null and the image is cleared.
        boardingPass.imageData?.let {
            val bytes = Base64.decode(it, Base64.DEFAULT)
            barcode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }
}
