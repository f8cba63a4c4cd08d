package com.quavator.rm.module;

public enum Status {
    SUCCESS,
    ERROR
}
