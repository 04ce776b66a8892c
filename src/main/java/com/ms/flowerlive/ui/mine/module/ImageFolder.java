package com.ms.flowerlive.ui.mine.module;

public class ImageFolder {
    public String folderName;
    public String firstImagePath;
    public int count;
}
