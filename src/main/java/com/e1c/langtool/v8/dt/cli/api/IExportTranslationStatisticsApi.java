package com.e1c.langtool.v8.dt.cli.api;

import java.nio.file.Path;

import org.eclipse.core.resources.IProject;

/**
 * Экспорт статистики по переводу для выбранного проекта
 */
public interface IExportTranslationStatisticsApi
{
    /**
     * Выполняет экспорт статистики перевода
     * 
     * @param project
     *            проект
     * @param statisticsPath
     *            путь файла статистики перевода, в который сохраняется результат
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    void exportTranslationStatistics(IProject project, Path statisticsPath) throws TranslationCliApiException;
}
