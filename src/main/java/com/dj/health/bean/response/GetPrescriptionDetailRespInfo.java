/*
 * Reuses the medical record response shape, adding no fields or methods.
 */
package com.dj.health.bean.response;

public class GetPrescriptionDetailRespInfo extends GetEmrDetailRespInfo {
}
