package com.ms.flowerlive.module.bean;

public class ExchangeNote {
}
