package com.Callavo.bms.networkResponce;

/**
 * Gson model for the version check; only the inherited status and message.
 */
public class VersionResponce extends CommonResponce {
}
