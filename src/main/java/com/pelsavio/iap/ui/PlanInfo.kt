package com.pelsavio.iap.ui

// ========== 数据类 ==========
/**
 * 订阅方案信息
 * 
 * @param iconRes 方案图标资源ID
 * @param productId 产品ID
 */
data class PlanInfo(
    val name: String,
    val protectDesc: String,
    val price: String,
    val pricePerMember: String?,
    val iconRes: Int,
    val features: List<Feature>,
    val savePercentage: Int = 0,
    val buttonText: String,
    val isIndividual: Boolean = false,
    val productId: String = ""
)
