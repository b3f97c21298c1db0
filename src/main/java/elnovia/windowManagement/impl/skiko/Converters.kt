/*
 * Converts the window-management geometry and cursor types to and from their AWT counterparts.
 * Point, size and rectangle conversions copy fields one to one, going through toInt when heading
 * into AWT's integer types. Cursor conversion maps each supported cursor to an AWT predefined
 * cursor id, then fetches that cursor.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Cursor
import java.awt.Dimension
import java.awt.Rectangle

import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Cursor as WindowManagementCursor
import elnovia.windowManagement.api.Rectangle as WindowManagementRectangle
import elnovia.windowManagement.extensions.colResize
import elnovia.windowManagement.extensions.crosshair
import elnovia.windowManagement.extensions.default
import elnovia.windowManagement.extensions.eResize
import elnovia.windowManagement.extensions.hand
import elnovia.windowManagement.extensions.move
import elnovia.windowManagement.extensions.neResize
import elnovia.windowManagement.extensions.nResize
import elnovia.windowManagement.extensions.nwResize
import elnovia.windowManagement.extensions.rowResize
import elnovia.windowManagement.extensions.seResize
import elnovia.windowManagement.extensions.sResize
import elnovia.windowManagement.extensions.swResize
import elnovia.windowManagement.extensions.text
import elnovia.windowManagement.extensions.wResize
import elnovia.windowManagement.extensions.wait

fun java.awt.Point.toWindowManagementPoint(): Point =
    Point(x = x, y = y)

/**
 * Any fractional part of the coordinates is dropped by toInt, so a point at 3.9, -1.5 becomes 3,
 * -1.
 */
fun Point.toAWTPoint(): java.awt.Point =
    java.awt.Point(x.toInt(), y.toInt())

fun Dimension.toWindowManagementSize(): Size =
    Size(width = width, height = height)

fun Size.toAWTDimension(): Dimension =
    Dimension(width.toInt(), height.toInt())

/**
 * Origin and size are copied field by field into AWT's x, y, width, height constructor order,
 * truncating through toInt like the point and size conversions.
 */
private fun WindowManagementRectangle.toAWTRectangle(): Rectangle =
    Rectangle(origin.x.toInt(), origin.y.toInt(), size.width.toInt(), size.height.toInt())

private fun Rectangle.toWindowManagementRectangle(): WindowManagementRectangle =
    WindowManagementRectangle(Point(x, y), Size(width, height))

/**
 * The when yields an AWT cursor type constant, and the trailing let turns it into the shared
 * predefined cursor, so hand becomes getPredefinedCursor(Cursor.HAND_CURSOR). Cursors without a
 * case hit the else branch, and the whole call returns null without touching AWT.
 */
fun WindowManagementCursor.toAWTCursor(): Cursor? = when (this) {
    WindowManagementCursor.default -> Cursor.DEFAULT_CURSOR
    WindowManagementCursor.crosshair -> Cursor.CROSSHAIR_CURSOR
    WindowManagementCursor.hand -> Cursor.HAND_CURSOR
    WindowManagementCursor.move -> Cursor.MOVE_CURSOR
    WindowManagementCursor.text -> Cursor.TEXT_CURSOR
    WindowManagementCursor.wait -> Cursor.WAIT_CURSOR
    WindowManagementCursor.eResize -> Cursor.E_RESIZE_CURSOR
    WindowManagementCursor.nResize -> Cursor.N_RESIZE_CURSOR
    WindowManagementCursor.neResize -> Cursor.NE_RESIZE_CURSOR
    WindowManagementCursor.nwResize -> Cursor.NW_RESIZE_CURSOR
    WindowManagementCursor.sResize -> Cursor.S_RESIZE_CURSOR
    WindowManagementCursor.seResize -> Cursor.SE_RESIZE_CURSOR
    WindowManagementCursor.swResize -> Cursor.SW_RESIZE_CURSOR
    WindowManagementCursor.wResize -> Cursor.W_RESIZE_CURSOR
    WindowManagementCursor.colResize -> Cursor.E_RESIZE_CURSOR // Doesn't match WMAPI
    WindowManagementCursor.rowResize -> Cursor.N_RESIZE_CURSOR // Doesn't match WMAPI
    else -> null
}?.let { Cursor.getPredefinedCursor(it) }
