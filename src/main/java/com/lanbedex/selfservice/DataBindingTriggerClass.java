package com.lanbedex.selfservice;

/**
 * Placeholder class related to data binding generation.
 */
public class DataBindingTriggerClass { }
