/*
 * Takes a recipient from the start intent's URI, strips any sms, smsto, mms or mmsto scheme, and
 * hands the text extra plus that address to the send_message library. The library sends through
 * the system with delivery reports on, and it reports sent and delivered results by explicit
 * broadcasts to three app receivers.
 */
package com.pelsavio.callblock.service

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.klinker.android.send_message.Message
import com.klinker.android.send_message.Settings
import com.klinker.android.send_message.Transaction
import com.pelsavio.callblock.receiver.MmsSentReceiver
import com.pelsavio.callblock.receiver.SmsDeliveredReceiver
import com.pelsavio.callblock.receiver.SmsSentReceiver

/**
 * Sends an outgoing message built from a start intent whose data URI carries the recipient and
 * whose text extra carries the body.
 */
class SmsSendService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent carries no recipient, so there is nothing to send. Returning
        // START_NOT_STICKY asks the system not to recreate the service for it.
        if (intent == null) {
            return START_NOT_STICKY
        }

        // A null dataString throws at the !! and any send failure throws too; the catch below
        // absorbs both, so nothing is sent and the method still returns normally.
        try {
            // Strip the URI scheme to get the recipient address
            var data = Uri.decode(
                intent.dataString!!
                    .removePrefix("sms:")
                    .removePrefix("smsto:")
                    .removePrefix("mms:")
                    .removePrefix("mmsto:").trim()
            )
            // The body may be null when the extra is absent, and it is passed to Message as it
            // stands.
            val body = intent.getStringExtra("android.intent.extra.TEXT")

            // useSystemSending routes the send through the platform, and deliveryReports asks for
            // delivered callbacks alongside the sent ones.
            var setting = Settings()
            setting.useSystemSending = true
            setting.deliveryReports = true

            var transaction = Transaction(this, setting)
            var message = Message(body, data)

            // Explicit component intents make sent and delivered results reach these exact
            // receivers rather than any matching broadcast listener.
            val sendIntent = Intent(this, SmsSentReceiver::class.java)
            val deliveredIntent = Intent(this, SmsDeliveredReceiver::class.java)
            val mmsSendIntent = Intent(this, MmsSentReceiver::class.java)

            transaction.setExplicitBroadcastForSentSms(sendIntent)
            transaction.setExplicitBroadcastForDeliveredSms(deliveredIntent)
            transaction.setExplicitBroadcastForSentMms(mmsSendIntent)
            transaction.sendNewMessage(message, Transaction.NO_THREAD_ID)
        } catch (e: Exception) {
        }

        return super.onStartCommand(intent, flags, startId)
    }
}
