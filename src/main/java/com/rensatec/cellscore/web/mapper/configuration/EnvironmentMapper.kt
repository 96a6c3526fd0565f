/*
 * Turns an EnvironmentDTO into an EnvironmentConfiguration made of an id and a
 * WebConfigurationSet. A null model still yields a configuration.
 */
package com.rensatec.cellscore.web.mapper.configuration

import com.rensatec.cellscore.web.data.configutation.EnvironmentConfiguration
import com.rensatec.cellscore.web.data.configutation.WebConfigurationSet
import com.rensatec.cellscore.web.mapper.Mapper
import com.rensatec.cellscore.web.model.configuration.EnvironmentDTO

class EnvironmentMapper : Mapper<EnvironmentDTO?, EnvironmentConfiguration?> {

    override fun modelToData(model: EnvironmentDTO?): EnvironmentConfiguration {
        return EnvironmentConfiguration(
                model?.id.valueOrEmpty(),
                model?.web.orEmpty().let {
                    WebConfigurationSet(it)
                }
        )
    }

    override fun dataToModel(data: EnvironmentConfiguration?): EnvironmentDTO {
        return EnvironmentDTO()
    }
}
