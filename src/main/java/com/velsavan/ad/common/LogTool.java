package com.velsavan.ad.common;

/**
 * The ad package's name for the core SDK's logger.
 */
public class LogTool extends com.velsavan.core.LogTool {
}
