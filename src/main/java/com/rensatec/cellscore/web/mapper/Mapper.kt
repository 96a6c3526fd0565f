/*
 * A contract for two-way conversion between a model type and a data type.
 */
package com.rensatec.cellscore.web.mapper

/**
 * Converts between a read model [M] and its data [D].
 */
interface Mapper<M, D> {

    fun modelToData(model: M): D

    fun dataToModel(data: D): M
}
