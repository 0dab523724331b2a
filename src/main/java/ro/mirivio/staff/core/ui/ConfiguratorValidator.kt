/*
 * Pure helpers for a product configurator, working on a selection map from option id to quantity.
 * initialSelection seeds the map, afterTap updates it on each tap, unitPrice prices it and
 * validate checks it before submit. orderedGroups lists included-choice groups before all others.
 */
package ro.mirivio.staff.core.ui

import ro.mirivio.staff.core.network.OptionDto
import ro.mirivio.staff.core.network.OptionGroupDto
import ro.mirivio.staff.core.network.ProductDto

object ConfiguratorValidator {
  const val KIND_INCLUDED_CHOICE = "included_choice"
  const val KIND_SINGLE = "single"

  /**
   * A group is single-choice either by its kind or when max_select is 1, so afterTap and validate
   * apply the same rule.
   */
  fun isSingleChoice(group: OptionGroupDto): Boolean =
    group.kind == KIND_SINGLE || group.max_select == 1

  /**
   * New quantity after a tap on [optionId] in [group].
   * Single-choice + optional: re-tap deselects. Single + mandatory: re-tap keeps selection.
   * Multi: toggle within [max_select] limit when set.
   */
  fun afterTap(group: OptionGroupDto, optionId: Long, current: Map<Long, Int>): Map<Long, Int> {
    val next = current.toMutableMap()
    val qty = current[optionId] ?: 0
    // A group is optional only when it is not required and min_select is zero or less; a
    // non-required group with min_select 1 still keeps its selection on re-tap.
    val optional = !group.is_required && group.min_select <= 0
    when {
      isSingleChoice(group) -> {
        if (qty > 0) {
          if (optional) next.remove(optionId)
        } else {
          // Clearing every option in the group first keeps at most one selected, e.g. {5:1} and a
          // tap on 7 gives {7:1}.
          group.options.forEach { next.remove(it.id) }
          next[optionId] = 1
        }
      }
      qty > 0 -> next.remove(optionId)
      else -> {
        // This counts selected options, not units: with max_select 2 and two options already
        // picked, a tap on a third changes nothing.
        val selected = group.options.count { (current[it.id] ?: 0) > 0 }
        val max = group.max_select
        if (max == null || selected < max) next[optionId] = 1
      }
    }
    return next
  }

  fun initialSelection(product: ProductDto): Map<Long, Int> =
    buildMap {
      product.option_groups
        .filter { it.kind == KIND_INCLUDED_CHOICE }
        .mapNotNull { defaultOptionId(it) }
        .forEach { put(it, 1) }
    }

  /**
   * The explicit default_option_id wins only if it names an option of this group, then the first
   * is_default option, then the first option; an empty group gives null.
   */
  fun defaultOptionId(group: OptionGroupDto): Long? {
    val ids = group.options.map { it.id }
    return group.default_option_id?.takeIf(ids::contains)
      ?: group.options.firstOrNull { it.is_default }?.id
      ?: group.options.firstOrNull()?.id
  }

  fun orderedGroups(product: ProductDto): List<OptionGroupDto> =
    product.option_groups.sortedBy { if (it.kind == KIND_INCLUDED_CHOICE) 0 else 1 }

  fun unitPrice(
    product: ProductDto,
    variantId: Long?,
    optionQty: Map<Long, Int>,
  ): Double {
    val allOptions = product.option_groups.flatMap { it.options }
    val base =
      product.variants.firstOrNull { it.id == variantId }?.price ?: product.base_price
    val deltas =
      allOptions.sumOf { option ->
        (optionQty[option.id] ?: 0) * option.price_modifier
      }
    return base + deltas
  }

  fun includedPriceLabel(priceModifier: Double, lei: (Double) -> String = StaffFormatters::lei): String =
    if (priceModifier > 0.004) "+${lei(priceModifier)}" else "același preț"

  fun allergensText(option: OptionDto): String? {
    val names =
      option.allergens
        .map { if (it.name.isNotBlank()) it.name else it.code }
        .filter { it.isNotBlank() }
    if (names.isEmpty()) return null
    return "Alergeni: ${names.joinToString(", ")}"
  }

  fun validate(
    product: ProductDto,
    variantId: Long?,
    optionQty: Map<Long, Int>,
    quantity: Int,
  ): ConfiguratorValidationResult {
    // Quantity and variant problems return early with only a general error and no group errors.
    if (quantity !in 1..20) {
      return ConfiguratorValidationResult(valid = false, generalError = "Cantitatea trebuie să fie între 1 și 20.")
    }
    if (product.variants.isNotEmpty() && variantId == null) {
      return ConfiguratorValidationResult(valid = false, generalError = "Alege varianta produsului.")
    }
    val errors = mutableMapOf<Long, String>()
    product.option_groups.forEach { group ->
      val selectedLines = group.options.filter { (optionQty[it.id] ?: 0) > 0 }
      val selectedCount = selectedLines.size
      val selectedUnits = selectedLines.sumOf { optionQty[it.id] ?: 0 }
      // is_required raises the minimum to at least 1 even when min_select is 0.
      val min = maxOf(group.min_select, if (group.is_required) 1 else 0)
      val max = group.max_select
      // Each group gets at most one error, checked in this order: too few, too many, then more
      // than one unit in a single-choice group, e.g. one option at quantity 2.
      if (min > 0 && selectedCount < min) {
        errors[group.id] =
          if (min == 1) {
            "Alege cel puțin o opțiune pentru ${group.name}."
          } else {
            "Alege cel puțin $min opțiuni pentru ${group.name}."
          }
      } else if (max != null && selectedCount > max) {
        errors[group.id] = "Alege maximum $max opțiuni pentru ${group.name}."
      } else if (isSingleChoice(group) && selectedUnits > 1) {
        errors[group.id] = "Pentru ${group.name} poți alege o singură opțiune."
      }
    }
    return ConfiguratorValidationResult(valid = errors.isEmpty(), groupErrors = errors)
  }
}
