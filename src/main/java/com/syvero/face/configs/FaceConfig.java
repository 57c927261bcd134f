package com.syvero.face.configs;

import com.syvero.toon.common.configs.CommonFilePathConfig;

/**
 * 表情的配置
 */
public class FaceConfig {

    /**
     * 表情包解压的目录
     */
    public static final String EMOJI_ZIP_PATH = CommonFilePathConfig.DIR_APP_NAME + "/emoji";
}
