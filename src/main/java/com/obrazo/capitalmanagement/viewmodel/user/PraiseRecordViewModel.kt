/*
 * Loads one page of praise records of a given type. It sends the type, the page index and a fixed
 * size of 20 through request.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetPraiseListBody
import com.obrazo.capitalmanagement.network.model.PraiseRecordBean

class PraiseRecordViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<PraiseRecordBean>>() {

    /**
     * 获取点赞记录
     */
    fun getPraiseRecord(type: Int, pageIndex: Int) {
        request {
            // GetPraiseListBody takes its arguments by position, so the order type, pageIndex,
            // size must match its constructor.
            apiInterface.getPraiseRecordList(
                GetPraiseListBody(
                    type,
                    pageIndex,
                    20
                )
            )
        }
    }

}
