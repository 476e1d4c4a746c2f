/*
 * Time-sync reply that adds no parsing and keeps only the base fields.
 */
package com.braletia.itouch.protocol.reply;

import com.braletia.itouch.protocol.Reply;

public class SyncTimeReply extends Reply {
}
