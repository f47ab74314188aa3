package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's command result (the SDK is not served), read from the broadcast's extras
 * "command", "arguments" (comma-separated), "resultCode" (0 is success) and "reason".
 */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;
    private final String reason;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra("command");
        String args = intent.getStringExtra("arguments");
        // An argument holding a comma comes out split in two here; the Xiaomi SDK hands over the
        // argument list as it is.
        arguments = args == null ? Collections.<String>emptyList() : Arrays.asList(args.split(","));
        resultCode = intent.getLongExtra("resultCode", intent.getIntExtra("resultCode", 0));
        reason = intent.getStringExtra("reason");
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + arguments + ", resultCode=" + resultCode
                + ", reason=" + reason + "}";
    }
}
