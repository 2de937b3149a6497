/*
 * Builds a user's profile image, either as a picture URI or as a bitmap with the user's initials
 * on a filled circle. getProfilePicture asks getProfilePictureUri first and falls back to
 * drawAcronymProfilePicture only when that returns null. drawDefaultProfilePicture instead draws a
 * circle with a bundled avatar, and the other functions here do not call it.
 */
package com.sellalin.jmsenduserapp.model.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.utils.Settings
import com.facebook.drawee.view.SimpleDraweeView
import com.brivemex.common.whitelabel.model.style.WLColors
import java.util.Collections
import java.util.LinkedList

fun User.getProfilePicture(context: Context, draweeView: SimpleDraweeView) {
    if (getProfilePictureUri(context) != null) {
        draweeView.setImageURI(getProfilePictureUri(context), context)
    } else {
        draweeView.setImageBitmap(drawAcronymProfilePicture(context))
    }
}

/**
 * The user's own picture comes first. If Settings holds a social user, only the identity with that
 * provider is checked, and no match or no pictureUrl gives null without trying other identities.
 * Otherwise any identity with a pictureUrl is used.
 */
fun User.getProfilePictureUri(context: Context): Uri? {
    val userIdentities = LinkedList(identities)
    return when {
        picture != null -> Uri.parse(picture)
        Settings.get(context).socialUser != null -> {
            if (identities.firstOrNull { it.provider == Settings.get(context).socialUser.provider }?.pictureUrl != null) {
                return Uri.parse(identities.firstOrNull { it.provider == Settings.get(context).socialUser.provider }?.pictureUrl)
            }
            null
        }
        userIdentities.isNotEmpty() -> {
            // The sort runs on a copy, so identities keeps its order. Smaller lastLoginUnixTime
            // values sort first, and the first identity in that order with a pictureUrl wins.
            Collections.sort(userIdentities) { identity, identity2 -> (identity.lastLoginUnixTime - identity2.lastLoginUnixTime).toInt() }
            userIdentities.filter { it.pictureUrl != null }.firstOrNull()?.let { Uri.parse(it.pictureUrl) }
        }
        else -> null
    }
}

fun User.drawAcronymProfilePicture(context: Context): Bitmap {
    val imageSize = context.resources.getDimensionPixelSize(R.dimen.header_image)
    val conf = Bitmap.Config.ARGB_8888
    val image: Bitmap = Bitmap.createBitmap(imageSize, imageSize, conf)
    val paint = Paint()
    val canvas = Canvas(image)

    paint.color = WLColors.Type.primary.get()
    canvas.drawCircle((imageSize / 2).toFloat(), (imageSize / 2).toFloat(), (imageSize / 2).toFloat(), paint)
    paint.color = WLColors.Type.light.get()

    paint.textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_xlarge).toFloat()

    // The initials are the first character of each non-empty name, so "ana" and "lopez" give "AL".
    // When both names are empty, only the circle is drawn.
    var name = ""
    if (!TextUtils.isEmpty(firstName)) {
        name += firstName[0]
    }
    if (!TextUtils.isEmpty(lastName)) {
        name += lastName[0]
    }
    name = name.toUpperCase()

    // Getting the bounding box for the text.
    val rect = Rect()
    paint.getTextBounds(name, 0, name.length, rect)

    // Calculate position for printing the text at the center of the canvas.
    val xPos = (canvas.width - rect.width()) / 2 - rect.left
    // drawText takes a baseline, and ascent is negative, so the baseline drops below the center by
    // half the text height. Height 100, ascent -30 and descent 8 give 50 + 11 = 61.
    val yPos = (canvas.height / 2 - ((paint.descent() + paint.ascent()) / 2))

    canvas.drawText(name, xPos.toFloat(), yPos, paint)
    return image
}

fun drawDefaultProfilePicture(context: Context): Bitmap {
    val imageSize = context.resources.getDimensionPixelSize(R.dimen.header_image)
    val conf = Bitmap.Config.ARGB_8888
    val image: Bitmap = Bitmap.createBitmap(imageSize, imageSize, conf)
    val paint = Paint()
    val canvas = Canvas(image)

    paint.color = ContextCompat.getColor(context, R.color.primary)
    canvas.drawCircle((imageSize / 2).toFloat(), (imageSize / 2).toFloat(), (imageSize / 2).toFloat(), paint)

    // The avatar is centered: a 120 px image with an 80 px avatar puts it at offset 20 on both
    // axes.
    val imgAvatar = BitmapFactory.decodeResource(context.resources, R.drawable.avatar)
    canvas.drawBitmap(imgAvatar,
            ((imageSize - imgAvatar.width) / 2).toFloat(),
            ((imageSize - imgAvatar.height) / 2).toFloat(),
            null)

    return image
}
