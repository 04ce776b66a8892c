package com.ms.flowerlive.module.event;

public class MainCityRefreshEvent {
}
