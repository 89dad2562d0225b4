/*
 * Builds a notification announcing a promo code; tapping it opens MainActivity on the messages
 * drawer item. The payload is parsed inside build; a JSON syntax error is logged and leaves it
 * null, which then becomes an empty code list. Only the first promo code in the list is shown.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.dto.PromoCodeDto;
import com.mirotra.customer.core.promo.network.dto.PromoCodeNotificationPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromoCodeNotification extends BasePushNotification {

    private static final String TYPE = "promocode";

    public PromoCodeNotification(Map<String, String> data, Context ctx) {
        super(data, ctx);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public NotificationCompat.Builder build() {
        String payloadString = (String) data.get("payload");
        AppLogger.debug(payloadString);

        PromoCodeNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(payloadString, PromoCodeNotificationPayload.class);
        } catch (JsonSyntaxException e) {
            AppLogger.debug(payloadString);
            AppLogger.logException(e);
        }

        // A null payload and a null list both become an empty list, so the checks below need only
        // the emptiness test before get(0).
        List<PromoCodeDto> promoCodes = payload != null && payload.promoCodes != null ? payload.promoCodes : new ArrayList<>();

        String contentText = "";
        // The with-days text needs a non-empty code and a non-null daysOfValidity, e.g. code
        // "SPRING" with 7 days fills both placeholders. Otherwise any non-null code, even "",
        // takes the without-days text; with no code at all the text stays "".
        if (!StringUtils.isEmpty(promoCodes) && promoCodes.get(0).daysOfValidity != null
                && !TextUtils.isEmpty(promoCodes.get(0).promoCode)
                && promoCodes.get(0).daysOfValidity != null) {
            contentText = String.format(ResourceStrings.getString(R.string.msg_promo_code_text_with_days),
                    promoCodes.get(0).promoCode, promoCodes.get(0).daysOfValidity);
        } else if (!StringUtils.isEmpty(promoCodes) && promoCodes.get(0).promoCode != null) {
            contentText = String.format(ResourceStrings.getString(R.string.msg_promo_code_text_wo_days),
                    promoCodes.get(0).promoCode);
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_show_profile", NavDrawerItem.MESSAGES.navDrawerId);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the tap
        // returns to it rather than stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent;

        // Android 12 needs an explicit mutability flag; request code 4 keeps it apart from the
        // points notification's (3), whose intent differs only in its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            // Below Android 12 the intent is one-shot, so it can be sent only once.
            contentIntent = PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title always comes from resources, so even an empty text still shows the promo
        // title.
        return new NotificationCompat.Builder(context, "chid")
                .setSmallIcon(Application.getSharedComponent().getDefaultIconRes())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(ResourceStrings.getString(R.string.msg_promo_code_title))
                .setContentText(contentText)
                .setTicker(contentText)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent);
    }

    @Override
    public String getTag() {
        // Every promo push shares this one tag, whatever codes it carries.
        return TYPE;
    }

}
