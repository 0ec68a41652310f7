package com.e1c.langtool.v8.dt.cli.api;

import com._1c.g5.v8.dt.core.platform.IDtProject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * Генерация строк перевода для выбранного проекта
 */
public interface IGenerateTranslationStringsApi
{
    /**
     * Выполняет генерацию строк переводов
     * 
     * @param dtProject
     *            проект конфигурации
     * @param languages
     *            коды языков
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    void generateTranslationStrings(
        IDtProject dtProject,
        List<String> languages,
        String l3Provider,
        String l10nProvider,
        Path outputXlfFolder,
        boolean createNewStorage,
        boolean forceSync,
        String storageName,
        boolean addElements,
        Map<String, String> providerParams
    ) throws TranslationCliApiException;


}
