/*
 * Turns an AppConfigurationDTO into an AppConfiguration, passing each environment to
 * EnvironmentMapper. A null model or absent fields still produce a configuration object instead of
 * failing.
 */
package com.rensatec.cellscore.web.mapper.configuration

import com.rensatec.cellscore.web.data.configutation.AppConfiguration
import com.rensatec.cellscore.web.mapper.Mapper
import com.rensatec.cellscore.web.model.configuration.AppConfigurationDTO

class AppConfigurationMapper(private val environmentMapper: EnvironmentMapper = EnvironmentMapper()) :
        Mapper<AppConfigurationDTO?, AppConfiguration?> {

    override fun modelToData(model: AppConfigurationDTO?): AppConfiguration {
        return AppConfiguration(
                model?.use.valueOrEmpty(),
                model?.environments?.map {
                    environmentMapper.modelToData(it)
                }.orEmpty()
        )
    }

    override fun dataToModel(data: AppConfiguration?): AppConfigurationDTO {
        return AppConfigurationDTO()
    }
}
