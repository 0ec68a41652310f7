package com.e1c.langtool.v8.dt.cli.api;

import com._1c.g5.v8.dt.core.platform.IDtProject;

import java.util.List;

/**
 * API для получения информации о проекте
 */
public interface IProjectInformationApi
{

    /**
     * Получить список хранилищ проекта
     * 
     * @param dtProject
     *            проект конфигурации
     * @return список хранилищ
     */
    List<String> getProjectStorages(IDtProject dtProject);

    /**
     * Получить список идентификаторов поставщиков для перевода
     * 
     * @return список идентификаторов поставщиков для перевода
     */
    List<String> getTranslationProvidersIds();
}
