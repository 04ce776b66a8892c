package com.ms.flowerlive.module.event;

public class GuardianRefreshEvent {
}
