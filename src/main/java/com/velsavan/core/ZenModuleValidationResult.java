package com.velsavan.core;

/**
 * What a module reports from ZenModule.validateModule; no module reports one yet.
 */
public class ZenModuleValidationResult {
}
